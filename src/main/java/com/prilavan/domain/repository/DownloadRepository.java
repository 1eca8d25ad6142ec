/*
 * Downloads a PDF from a URL and streams its bytes into a given file. It returns false when the
 * body is null or writing fails. IOExceptions from the request itself reach the caller, but errors
 * while writing or closing become false.
 */
package com.prilavan.domain.repository;

import com.prilavan.domain.repository.interf.IDownloadRepository;
import com.prilavan.rest.RestClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class DownloadRepository implements IDownloadRepository {

    @Inject
    public DownloadRepository() {
    }

    @Override
    public boolean downloadPDF(String url, final File outputFile) throws IOException {
        // The call is synchronous; a null body, for example from a failed status, gives false
        // without creating a file.
        ResponseBody pdfResponseBody = RestClient.getPDFService().downloadPDF(url).execute().body();
        if (pdfResponseBody == null) {
            return false;
        }
        return writeResponseBodyToDisk(pdfResponseBody, outputFile);
    }

    /**
     * Copies the body to the file and closes both streams. An exception from a close in finally is
     * caught by the outer handler and turns even a completed write into false.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, File file) {
        try {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                inputStream = body.byteStream();
                // a zero-length buffer would make read() return 0 forever
                byte[] fileReader = new byte[Math.max(inputStream.available(), 4096)];
                outputStream = new FileOutputStream(file);
                while (true) {
                    // Reads until end of stream, writing exactly the number of bytes each read
                    // returned.
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }
}
