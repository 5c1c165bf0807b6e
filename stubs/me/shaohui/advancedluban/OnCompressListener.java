// Replacement for AdvancedLuban's compress listener (the library is not served). A Java interface, as the
// library's is, so Kotlin callers may override onError with Throwable or Throwable?.
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
