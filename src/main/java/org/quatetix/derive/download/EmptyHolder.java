/*
 * Package-private class with no members.
 */
package org.quatetix.derive.download;

class EmptyHolder {
}
