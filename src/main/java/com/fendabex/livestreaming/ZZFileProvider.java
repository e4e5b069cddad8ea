/*
 * Subclasses the library FileProvider without changes, under its own class name.
 */
package com.fendabex.livestreaming;

import androidx.core.content.FileProvider;

public class ZZFileProvider extends FileProvider {
}
