/*
 * Declares downloading a PDF from a URL into a given file, with a boolean result and possible
 * IOException.
 */
package com.prilavan.domain.repository.interf;

import java.io.File;
import java.io.IOException;

public interface IDownloadRepository {

    boolean downloadPDF(String url, File outputFile) throws IOException;

}
