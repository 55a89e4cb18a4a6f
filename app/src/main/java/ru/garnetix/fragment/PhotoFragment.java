/*
 * Shows one image, either from a local file path loaded by Glide or from a URL downloaded by an
 * AsyncTask. The download streams the bytes, updates a progress view, then decodes a downsampled
 * bitmap and shows it, or shows the error view if the bitmap is null. onPause drops the bitmap and
 * onResume reruns onViewCreated, so a remote image is fetched again after every pause. The retry
 * button starts a new download from the same URL.
 */
package ru.garnetix.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ru.garnetix.databinding.FragmentPhotoBinding;
import ru.garnetix.databinding.MessageLoadingErrorBinding;

public class PhotoFragment extends Fragment {
    /**
     * Written on the background thread by load and read on the main thread; null means no image
     * has loaded yet, or the last load failed.
     */
    private Bitmap bitmap;
    private String httpUrl;
    private FragmentPhotoBinding binding;
    private MessageLoadingErrorBinding messageLoadingErrorBinding;
    private boolean clearedOnPause;

    public static PhotoFragment newInstance(String url, boolean isLocal) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putString("from_url", url);
        args.putBoolean("from_file", isLocal);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPhotoBinding.inflate(inflater, container, false);
        messageLoadingErrorBinding = binding.messageLoadingError;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRetryButton();
        messageLoadingErrorBinding.progressBar.setVisibility(View.GONE);
        // Relies on the arguments that newInstance sets; local files skip the download task and
        // its progress display.
        if (getArguments().getBoolean("from_file", false)) {
            Glide.with(getContext()).load(Uri.fromFile(new File(getArguments().getString("from_url"))).toString()).apply(RequestOptions.noTransformation()).into(binding.photo);
        } else {
            // After onPause the bitmap is always null, so a resume downloads the image again
            // instead of reusing it.
            if (bitmap == null) {
                httpUrl = getArguments().getString("from_url");
                new ProgressImageQuery().execute();
            } else
                binding.photo.setImageBitmap(bitmap);
        }
    }

    /**
     * Decodes in two passes. The bounds-only pass fills in the dimensions, calculateInSampleSize
     * picks a factor from them, and the second pass decodes the pixels at that reduced size.
     * BitmapFactory returns null for bytes it cannot decode.
     */
    public Bitmap decodeSampledBitmapFromDrawable(byte[] file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(file, 0, file.length, options);

        options.inSampleSize = calculateInSampleSize(options);

        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeByteArray(file, 0, file.length, options);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the decoded image. onResume then finds bitmap null and loads it again.
        bitmap = null;
        binding.photo.setImageBitmap(null);
        clearedOnPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // clearedOnPause starts false, so the first resume after creation does not load a second
        // time.
        if (clearedOnPause && binding != null) {
            clearedOnPause = false;
            onViewCreated(binding.getRoot(), null);
        }
    }

    /**
     * Doubles the factor while both halved dimensions, divided by it, still exceed 1000. Example:
     * a 4000x3000 image has halves 2000 and 1500, both over 1000, so the factor becomes 2; then
     * 1500/2 is 750, which stops the loop, and decoding yields about 2000x1500.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > 1000 || width > 1000) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > 1000 && (halfWidth / inSampleSize) > 1000) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    private void setupRetryButton() {
        messageLoadingErrorBinding.retryButton.
                setOnClickListener(view -> new ProgressImageQuery().execute());
    }

    public class ProgressImageQuery extends AsyncTask<Void, Integer, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            binding.progress.setVisibility(View.VISIBLE);
            messageLoadingErrorBinding.errorView.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(httpUrl);
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setDoInput(true);
                connection.connect();

                InputStream input = connection.getInputStream();
                try {
                    // getContentLength gives -1 when the length is unknown, and load treats that
                    // as nothing to read.
                    load(connection.getContentLength(), input);
                } finally {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) connection.disconnect();
            }
            return null;
        }

        public void load(int lenghtOfFile, InputStream input) throws IOException {
            if (lenghtOfFile <= 0) return;

            ByteArrayOutputStream data = new ByteArrayOutputStream();
            long total = 0;
            int length;
            byte buf[] = new byte[1024];
            while (total < lenghtOfFile
                    && (length = input.read(buf, 0, (int) Math.min(1024, lenghtOfFile - total))) != -1) {
                data.write(buf, 0, length);
                total += length;
                // A percentage scaled by 3.6; for example, 512 of 2048 bytes gives 25, and the
                // progress is set to 90.
                int progress = (int) (total * 100 / lenghtOfFile);
                // The field is copied to a local because onDestroyView can set it to null on the
                // main thread while the download runs.
                FragmentPhotoBinding currentBinding = binding;
                if (currentBinding != null) currentBinding.progress.setProgress((int) (progress*3.6));
            }
            input.close();
            bitmap = decodeSampledBitmapFromDrawable(data.toByteArray());
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // If the view was destroyed during the download, the result stays only in bitmap.
            if (binding != null) {
                binding.photo.setImageBitmap(bitmap);
                binding.progress.setVisibility(View.GONE);
                if (bitmap == null) messageLoadingErrorBinding.errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        binding = null;
        messageLoadingErrorBinding = null;
        super.onDestroyView();
    }
}
