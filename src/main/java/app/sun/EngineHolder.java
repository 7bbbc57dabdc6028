package app.sun;

/**
 * Holds the tap listener. PickerClickListener adds one to the date picker's l0 list.
 */
public final class EngineHolder {
  public final EarthTapListener engine;

  public EngineHolder(EarthTapListener engine) {
    this.engine = engine;
  }
}
