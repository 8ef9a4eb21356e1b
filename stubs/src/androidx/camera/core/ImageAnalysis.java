// Stand-in for CameraX's ImageAnalysis (androidx.camera.core, 1.0.0-alpha API); with no camera here,
// the analyzer gets no frames.
package androidx.camera.core;

public class ImageAnalysis extends UseCase {
    private Analyzer analyzer;

    public ImageAnalysis(ImageAnalysisConfig config) {
    }

    /**
     * The analyzer is kept but never called.
     */
    public void setAnalyzer(Analyzer analyzer) {
        this.analyzer = analyzer;
    }

    public enum ImageReaderMode {
        ACQUIRE_LATEST_IMAGE, ACQUIRE_NEXT_IMAGE
    }

    public interface Analyzer {
        void analyze(ImageProxy image, int rotationDegrees);
    }
}
