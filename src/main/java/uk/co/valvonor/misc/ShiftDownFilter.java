/*
 * Copies a width-by-height byte grid one row down: destination row 0 becomes zeros and the last
 * source row is dropped.
 */
package uk.co.valvonor.misc;

class ShiftDownFilter extends Filter {

    @Override
    public void apply(byte[] srcData, byte[] dstData, int ldataWidth, int dataHeight) {
        int inposition = 0;
        int outposition = 0;

        for (int x = 0; x < ldataWidth; x++) {
            dstData[outposition++] = 0;
        }
        for (int y = 1; y < dataHeight; y++) {
            for (int x = 0; x < ldataWidth; x++) {
                dstData[outposition++] = srcData[inposition++];
            }
        }
    }
}
