// A stand-in for droidninja.filepicker's FilePickerConst (the FilePicker library), not the library.
package droidninja.filepicker;

public final class FilePickerConst {
  public static final String KEY_SELECTED_MEDIA = "SELECTED_MEDIA";

  private FilePickerConst() {
  }

  public enum SPAN_TYPE {
    FOLDER_SPAN
  }
}
