/*
 * For an even height, removes the two middle rows of a byte grid: the top half moves down one row,
 * the bottom half up one, and the first and last rows are zeroed.
 */
package uk.co.valvonor.misc;

class ZoomInHFilter extends Filter {

    @Override
    public void apply(byte[] srcData, byte[] dstData, int ldataWidth, int dataHeight) {
        int inposition = 0;
        int outposition = 0;
        int hheight = dataHeight / 2;

        for (int x = 0; x < ldataWidth; x++) {
            dstData[outposition++] = 0;
        }
        outposition = ldataWidth;
        //shift up
        for (int y = 1; y < hheight; y++) {
            for (int x = 0; x < ldataWidth; x++) {
                dstData[outposition++] = srcData[inposition++];
            }
        }
        //shift up
        inposition += ldataWidth * 2;
        // For height 10, destination rows 1–4 took source rows 0–3, so this copy starts at source
        // row 6.
        for (int y = 1; y < hheight; y++) {
            for (int x = 0; x < ldataWidth; x++) {
                dstData[outposition++] = srcData[inposition++];
            }
        }
        for (int x = 0; x < ldataWidth; x++) {
            dstData[outposition++] = 0;
        }

    }
}
