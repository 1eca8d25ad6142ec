/*
 * Downloads a file with a synchronous Retrofit call and streams the body into a local file,
 * reporting success as a boolean.
 */
package com.prilavan.domain.repository.implementation;

import com.prilavan.domain.repository.interf.IDownloadRepository;
import com.prilavan.rest.RestClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

public class DownloadRepository implements IDownloadRepository {

    @Inject
    public DownloadRepository() {
    }

    @Override
    public boolean downloadPDF(String url, final File outputFile) throws IOException {
        // Blocks the caller, and an IOException from the call reaches it. Retrofit gives no body
        // for a non-success status, so that case returns false.
        final Call<ResponseBody> call = RestClient.getPDFService().downloadPDF(url);
        final Response<ResponseBody> response = call.execute();
        final ResponseBody body = response.body();
        if (body == null) {
            return false;
        }
        return writeResponseBodyToDisk(body, outputFile);
    }

    private boolean writeResponseBodyToDisk(final ResponseBody body, final File outputFile) {
        try {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader;

                inputStream = body.byteStream();

                // available() may be 0 for network streams, so use a fixed-size buffer
                fileReader = new byte[4096];
                // FileOutputStream creates the file, or truncates an existing one, before writing.
                outputStream = new FileOutputStream(outputFile);

                // Copies up to 4096 bytes per read until read returns -1 at end of stream, writing
                // only the bytes actually read.
                while (true) {
                    final int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();
                return true;
            } catch (IOException e) {
                // A read or write failure returns false, and the file may be left partly written.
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
