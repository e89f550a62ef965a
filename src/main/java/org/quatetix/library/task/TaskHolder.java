/*
 * An empty package-private class; it declares no fields or methods.
 */
package org.quatetix.library.task;

class TaskHolder
{
}
