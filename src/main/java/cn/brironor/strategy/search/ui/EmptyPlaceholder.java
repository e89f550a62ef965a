/*
 * Declares a package-private class with no members or behavior.
 */
package cn.brironor.strategy.search.ui;

class EmptyPlaceholder {
}
