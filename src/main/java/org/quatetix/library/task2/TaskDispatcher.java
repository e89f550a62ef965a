/*
 * Package-private class with no fields or methods.
 */
package org.quatetix.library.task2;

class TaskDispatcher {
}
