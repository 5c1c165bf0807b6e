/*
 * Shared, stateless CameraX analyzer that passes each analysis frame straight to a static handler
 * on the home camera fragment.
 */
package app.camera.core.image.analysis.analyzer;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.zs.camera.appearance.ui.camera.HRHomeCameraFragment;

public final class HomeCameraAnalyzer implements ImageAnalysis.Analyzer {
    public static final HomeCameraAnalyzer INSTANCE = new HomeCameraAnalyzer();

    /**
     * The private constructor keeps INSTANCE as the only analyzer object.
     */
    private HomeCameraAnalyzer() {}

    @Override
    public final void analyze(final ImageProxy it) {
        HRHomeCameraFragment.closeFrame(it);
    }

}
