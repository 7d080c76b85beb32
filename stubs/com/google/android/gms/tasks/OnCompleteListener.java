// Stand-in for outside code that is not served or not rebuilt here; the README names it.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

/** Stand-in for Play services' task listener: told once its task has completed. */
public interface OnCompleteListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);
}
