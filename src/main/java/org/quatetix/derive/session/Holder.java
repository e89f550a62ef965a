/*
 * Declares an empty package-private class with no fields or methods.
 */
package org.quatetix.derive.session;

class Holder {
}
