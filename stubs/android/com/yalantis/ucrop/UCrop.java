// A stand-in for the uCrop library (only a support-library build that the app's calls don't fit is served here),
// not the library: called members only. start() opens UCropActivity, which crops the picture to the ratio asked for.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    static final String EXTRA_INPUT = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT, source);
        extras.putParcelable(EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(extras), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {
        final Bundle bundle = new Bundle();

        public void withAspectRatio(float x, float y) {
            bundle.putFloat(EXTRA_RATIO_X, x);
            bundle.putFloat(EXTRA_RATIO_Y, y);
        }

        /**
         * Colour options are stored under uCrop's keys, but this stub's UCropActivity reads only
         * the input, output and ratio extras, so toolbar, status bar and widget colours change
         * nothing on the crop screen.
         */
        public void setToolbarColor(int color) {
            bundle.putInt("com.yalantis.ucrop.ToolbarColor", color);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt("com.yalantis.ucrop.StatusBarColor", color);
        }

        public void setToolbarWidgetColor(int color) {
            bundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", color);
        }

        public void setActiveControlsWidgetColor(int color) {
            bundle.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive", color);
        }
    }
}
