/*
 * Moves a width-by-height byte grid up one row by walking both arrays from the end: the last
 * destination row is zeroed and source row 0 dropped.
 */
package uk.co.valvonor.misc;

class ShiftUpFilter extends Filter {

    @Override
    public void apply(byte[] srcData, byte[] dstData, int ldataWidth, int dataHeight) {
        int inposition = 0;
        int outposition = 0;

        inposition = (ldataWidth * dataHeight) - 1;
        outposition = inposition;
        for (int x = 0; x < ldataWidth; x++) {
            dstData[outposition--] = 0;
        }
        for (int y = 1; y < dataHeight; y++) {
            for (int x = 0; x < ldataWidth; x++) {
                dstData[outposition--] = srcData[inposition--];
            }
        }
    }
}
