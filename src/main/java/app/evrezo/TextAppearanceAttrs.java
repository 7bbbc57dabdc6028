/*
 * Holds one constant array of twelve int values, in ascending order, filled once in the static
 * initializer when the class loads.
 */
package app.evrezo;

public abstract class TextAppearanceAttrs {
  public static final int[] TEXT_APPEARANCE_ATTRS;

  static {
    TEXT_APPEARANCE_ATTRS =
        new int[] {
          16842948,
          16842987,
          16842993,
          2130903475,
          2130903476,
          2130903477,
          2130903478,
          2130903479,
          2130903620,
          2130903894,
          2130903947,
          2130903953
        };
  }
}
