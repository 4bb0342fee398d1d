package uk.co.valvonor.misc;

/**
 * Convolves the source with a square kernel (row-major, 25 entries for 5x5), dividing by the
 * kernel's sum and clamping to 0..255. Pixels past the edge repeat the nearest edge pixel.
 */
class ConvolveFilter extends Filter {
    protected int[] kernel;

    @Override
    public void apply(byte[] srcData, byte[] dstData, int width, int height) {
        int size = (int) Math.sqrt(kernel.length);
        int half = size / 2;
        int sum = 0;
        for (int k : kernel) {
            sum += k;
        }
        if (sum == 0) {
            sum = 1;
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int total = 0;
                for (int ky = 0; ky < size; ky++) {
                    int sy = Math.min(height - 1, Math.max(0, y + ky - half));
                    for (int kx = 0; kx < size; kx++) {
                        int sx = Math.min(width - 1, Math.max(0, x + kx - half));
                        total += kernel[ky * size + kx] * (srcData[sy * width + sx] & 0xFF);
                    }
                }
                dstData[y * width + x] = (byte) Math.min(255, Math.max(0, total / sum));
            }
        }
    }
}
