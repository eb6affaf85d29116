// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos): picks pictures with the system gallery or camera.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.setting.Setting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class AlbumBuilder {
    /** The Intent extra that holds the ArrayList of picked Photo. */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    public enum StartupType {
        CAMERA, ALBUM
    }

    private final Fragment fragment;
    private final StartupType startupType;

    private AlbumBuilder(Fragment fragment, StartupType startupType) {
        this.fragment = fragment;
        this.startupType = startupType;
    }

    public static AlbumBuilder with(Fragment fragment, StartupType startupType) {
        return new AlbumBuilder(fragment, startupType);
    }

    /**
     * Opens the gallery (or the camera, which writes through the FileProvider Setting.fileProviderAuthority).
     * The fragment's onActivityResult(requestCode, ...) gets RESULT_OK and the pictures under RESULT_PHOTOS,
     * each copied to a file in the cache directory, or RESULT_CANCELED.
     */
    public void start(int requestCode) {
        Bundle args = new Bundle();
        args.putBoolean("camera", startupType == StartupType.CAMERA);
        args.putInt("requestCode", requestCode);
        PickerFragment picker = new PickerFragment();
        picker.setArguments(args);
        fragment.getChildFragmentManager().beginTransaction().add(picker, null).commit();
    }

    /** Headless child of the caller: runs the system picker and passes the answer on to the caller. */
    public static class PickerFragment extends Fragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                return; // recreated while the picker is open: its answer still comes here
            }
            Intent intent;
            if (requireArguments().getBoolean("camera")) {
                File file = newCacheFile(0);
                requireArguments().putString("cameraPath", file.getPath());
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(requireContext(), Setting.fileProviderAuthority, file))
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, Setting.count > 1);
            }
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Bundle args = requireArguments();
            ArrayList<Photo> photos = new ArrayList<>();
            if (args.getBoolean("camera")) {
                File file = new File(args.getString("cameraPath"));
                if (resultCode == Activity.RESULT_OK && file.length() > 0) {
                    photos.add(new Photo(file.getPath()));
                } else {
                    file.delete();
                }
            } else if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    // Pictures beyond Setting.count are dropped only after the gallery returns.
                    // The library's own album screen stops the user from selecting more than that
                    // count.
                    for (int i = 0; i < clipData.getItemCount() && i < Setting.count; i++) {
                        addCopy(photos, clipData.getItemAt(i).getUri(), i);
                    }
                } else if (data.getData() != null) {
                    addCopy(photos, data.getData(), 0);
                }
            }
            Fragment caller = getParentFragment();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (photos.isEmpty()) {
                caller.onActivityResult(args.getInt("requestCode"), Activity.RESULT_CANCELED, null);
            } else {
                caller.onActivityResult(args.getInt("requestCode"), Activity.RESULT_OK,
                        new Intent().putParcelableArrayListExtra(RESULT_PHOTOS, photos));
            }
        }

        private File newCacheFile(int index) {
            return new File(requireContext().getCacheDir(), "IMG_" + System.currentTimeMillis() + "_" + index + ".jpg");
        }

        /** The picked content is copied to a file, so that the caller gets a path it can read. */
        private void addCopy(ArrayList<Photo> photos, Uri uri, int index) {
            File file = newCacheFile(index);
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    return;
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                photos.add(new Photo(file.getPath()));
            } catch (IOException e) {
                file.delete();
            }
        }
    }
}
