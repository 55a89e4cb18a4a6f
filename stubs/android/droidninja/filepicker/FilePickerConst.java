// A stand-in for droidninja.filepicker's FilePickerConst (the FilePicker library), not the library.
package droidninja.filepicker;

public final class FilePickerConst {
  private FilePickerConst() {
  }

  public enum SPAN_TYPE {
    FOLDER_SPAN
  }
}
