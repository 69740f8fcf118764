/*
 * Inherits all FileProvider behaviour unchanged, adding no members or overrides.
 */
package com.dradatro.user.Utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {}
