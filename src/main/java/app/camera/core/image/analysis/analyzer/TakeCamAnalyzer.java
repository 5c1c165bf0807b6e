/*
 * Shared, stateless CameraX analyzer that forwards each analysis frame to a static method of the
 * take-camera activity.
 */
package app.camera.core.image.analysis.analyzer;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.zs.camera.appearance.ui.camera.HRTakeCamActivity;

public final class TakeCamAnalyzer implements ImageAnalysis.Analyzer {
    public static final TakeCamAnalyzer INSTANCE = new TakeCamAnalyzer();

    /**
     * The private constructor keeps INSTANCE as the only analyzer object.
     */
    private TakeCamAnalyzer() {}

    @Override
    public final void analyze(final ImageProxy it) {
        HRTakeCamActivity.startCamera$lambda_8$lambda_7(it);
    }

}
