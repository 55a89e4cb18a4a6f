// A stand-in for droidninja.filepicker's FilePickerBuilder (the FilePicker library), not the library.
package droidninja.filepicker;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

/** Builds a system ACTION_GET_CONTENT image picker; the options ride along as extras. */
public class FilePickerBuilder {
  private static final String EXTRA_MAX_COUNT = "MAX_COUNT";
  private static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
  private static final String EXTRA_SPAN_TYPE = "SPAN_TYPE";
  private static final String EXTRA_SPAN_COUNT = "SPAN_COUNT";
  private static final String EXTRA_THEME = "THEME";

  private int maxCount;
  private boolean cameraSupport = true;
  private FilePickerConst.SPAN_TYPE spanType;
  private int spanCount;
  private int theme;

  private FilePickerBuilder() {
  }

  @NonNull
  public static FilePickerBuilder setMaxCount(int maxCount) {
    FilePickerBuilder builder = new FilePickerBuilder();
    builder.maxCount = maxCount;
    return builder;
  }

  @NonNull
  public FilePickerBuilder enableCameraSupport(boolean status) {
    cameraSupport = status;
    return this;
  }

  @NonNull
  public FilePickerBuilder setSpan(@NonNull FilePickerConst.SPAN_TYPE spanType, int count) {
    this.spanType = spanType;
    spanCount = count;
    return this;
  }

  @NonNull
  public FilePickerBuilder setActivityTheme(int theme) {
    this.theme = theme;
    return this;
  }

  @NonNull
  public Intent getIntentMedia(@NonNull Context context) {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.setType("image/*");
    // Any count other than 1, including 0, allows several picks. The system picker reads none of
    // the custom extras, so unlike the library's own picker it enforces no count limit.
    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount != 1);
    intent.putExtra(EXTRA_MAX_COUNT, maxCount);
    intent.putExtra(EXTRA_SHOW_CAMERA, cameraSupport);
    intent.putExtra(EXTRA_SPAN_TYPE, spanType);
    intent.putExtra(EXTRA_SPAN_COUNT, spanCount);
    intent.putExtra(EXTRA_THEME, theme);
    return intent;
  }
}
