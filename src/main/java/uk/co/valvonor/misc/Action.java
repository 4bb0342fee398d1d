/*
 * Adds an empty apply hook over a width-by-height byte buffer.
 */
package uk.co.valvonor.misc;

class Action extends Thing {
    public void apply(byte[] data, int width, int height) {
    }
}
