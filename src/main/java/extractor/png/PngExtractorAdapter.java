package extractor.png;

import java.io.IOException;

import q4.i0_2;
import q4.l0_2;
import q4.p_2;
import q4.q_2;
import q4.r_2;

/**
 * Forwards every p_2 call unchanged to one l0_2 set up for PNG. The delegate is final but public,
 * so callers can also reach it directly.
 */
public final class PngExtractorAdapter implements p_2 {
    // 35152 (0x8950) is the first two bytes of the PNG file signature
    public final l0_2 delegate = new l0_2(35152, 2, "image/png");

    @Override // q4.p_2
    public void a(long position, long timeUs) {
        this.delegate.a(position, timeUs);
    }

    @Override // q4.p_2
    public void c(r_2 output) {
        this.delegate.c(output);
    }

    @Override // q4.p_2
    public boolean d(q_2 input) throws IOException {
        return this.delegate.d(input);
    }

    @Override // q4.p_2
    public int j(q_2 input, i0_2 positionHolder) throws IOException {
        return this.delegate.j(input, positionHolder);
    }

    @Override // q4.p_2
    public void release() {
    }
}
