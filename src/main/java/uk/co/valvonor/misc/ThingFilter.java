/*
 * Fills a 25-entry kernel with 10 at nine indices; read row-major as 5x5, these form both
 * diagonals.
 */
package uk.co.valvonor.misc;

class ThingFilter extends ConvolveFilter {

    public ThingFilter() {
        kernel = new int[25];
        kernel[0] = 10;
        kernel[4] = 10;
        kernel[6] = 10;
        kernel[8] = 10;
        kernel[12] = 10;
        kernel[16] = 10;
        kernel[18] = 10;
        kernel[20] = 10;
        kernel[24] = 10;
    }
}
