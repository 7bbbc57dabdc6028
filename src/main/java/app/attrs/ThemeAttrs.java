/*
 * Holds five constant int arrays as public static fields, each filled once in the static
 * initializer when the class is first loaded, and the class has no instance members. The values in
 * every array are in ascending order, and ATTRS_SWITCH and ATTRS_NAVIGATION begin with the same
 * value.
 */
package app.attrs;

public abstract class ThemeAttrs {

  public static final int[] ATTRS_BUTTON;
  public static final int[] ATTRS_CHIP;
  public static final int[] ATTRS_NAVIGATION;
  public static final int[] ATTRS_SWITCH;
  public static final int[] ATTRS_TOGGLE_GROUP;

  static {
    // Keep each array ascending when editing it, since inserting a value shifts the position of
    // every later one.
    ATTRS_SWITCH =
        new int[] {16843173, 16843551, 16844359, 2130903086, 2130903611};
    ATTRS_TOGGLE_GROUP =
        new int[] {
          2130903517,
          2130903518,
          2130903519,
          2130903520,
          2130903521,
          2130903522,
          2130903523
        };
    ATTRS_CHIP =
        new int[] {
          16844082,
          16844083,
          16844095,
          16844143,
          16844144,
          2130903515,
          2130903524,
          2130903525,
          2130903526,
          2130904152
        };
    ATTRS_BUTTON =
        new int[] {
          16843165,
          16843166,
          16843169,
          16843170,
          16843171,
          16843172,
          16843265,
          16843275,
          16844048,
          16844049,
          16844050,
          16844051
        };
    ATTRS_NAVIGATION = new int[] {16843173, 16844052};
  }
}
