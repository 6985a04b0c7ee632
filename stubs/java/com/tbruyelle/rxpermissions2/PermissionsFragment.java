// Stand-in for RxPermissions 2 (not served by any registry): the headless fragment that asks
// Android for the missing permissions and emits the combined result when the answer arrives.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import io.reactivex.ObservableEmitter;
import java.util.ArrayList;
import java.util.List;

public class PermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;
    private final List<ObservableEmitter<Permission>> pending = new ArrayList<>();
    private String[] all;

    @SuppressWarnings("deprecation")
    void request(String[] all, String[] missing, ObservableEmitter<Permission> emitter) {
        this.all = all;
        pending.add(emitter);
        requestPermissions(missing, REQUEST_CODE);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
        if (requestCode != REQUEST_CODE) return;
        boolean granted = names.length > 0, rationale = false;
        for (int i = 0; i < names.length; i++) {
            if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) continue;
            granted = false;
            rationale |= shouldShowRequestPermissionRationale(names[i]);
        }
        // The library's fragment reports each permission on its own; this stub builds the one
        // combined Permission here, granted only if every name was granted.
        Permission p = new Permission(TextUtils.join(", ", all), granted, rationale);
        List<ObservableEmitter<Permission>> done = new ArrayList<>(pending);
        pending.clear();
        for (ObservableEmitter<Permission> e : done) {
            e.onNext(p);
            e.onComplete();
        }
    }
}
