/*
 * Empty abstract root of the download classes.
 */
package org.quatetix.derive.download;

public abstract class DownloadBase {
}
