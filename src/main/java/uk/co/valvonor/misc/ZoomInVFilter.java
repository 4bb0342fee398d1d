/*
 * For an even height, writes a zero row, the upper source rows shifted down one, the lower source
 * rows shifted up one, and a final zero row.
 */
package uk.co.valvonor.misc;

class ZoomInVFilter extends Filter {

    @Override
    public void apply(byte[] srcData, byte[] dstData, int ldataWidth, int dataHeight) {
        int inposition = 0;
        int outposition = 0;
        int hheight = dataHeight / 2;

        for (int x = 0; x < ldataWidth; x++) {
            dstData[outposition++] = 0;
        }
        outposition = ldataWidth;
        for (int y = 1; y < hheight; y++) {
            for (int x = 0; x < ldataWidth; x++) {
                dstData[outposition++] = srcData[inposition++];
            }
        }
        // Skipping two rows drops the middle pair; for height 10, source rows 6–9 fill destination
        // rows 5–8.
        inposition += ldataWidth * 2;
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
