/*
 * Adds an empty apply overload reading a source buffer into a destination.
 */
package uk.co.valvonor.misc;

class Filter extends Action {
    public void apply(byte[] srcData, byte[] dstData, int width, int height) {
    }
}
