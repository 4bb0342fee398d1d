package uk.co.valvonor.misc;

/**
 * Root of the image steps in this package.
 */
class Thing {
}
