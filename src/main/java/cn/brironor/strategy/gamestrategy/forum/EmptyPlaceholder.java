/*
 * Declares a package-private class with no members.
 */
package cn.brironor.strategy.gamestrategy.forum;

class EmptyPlaceholder {

}
