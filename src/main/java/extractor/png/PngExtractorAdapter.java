package extractor.png;

import java.io.IOException;

import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;

/**
 * Forwards every Extractor call unchanged to one SingleSampleExtractor set up for PNG. The delegate is final but public,
 * so callers can also reach it directly.
 */
public final class PngExtractorAdapter implements Extractor {
    // 35152 (0x8950) is the first two bytes of the PNG file signature
    public final SingleSampleExtractor delegate = new SingleSampleExtractor(35152, 2, "image/png");

    @Override
    public void seek(long position, long timeUs) {
        this.delegate.seek(position, timeUs);
    }

    @Override
    public void init(ExtractorOutput output) {
        this.delegate.init(output);
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        return this.delegate.sniff(input);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder positionHolder) throws IOException {
        return this.delegate.read(input, positionHolder);
    }

    @Override
    public void release() {
    }
}
