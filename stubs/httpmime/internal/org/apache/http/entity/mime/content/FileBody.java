/* Stand-in for the repackaged httpmime that the app imports: hands on to httpmime 4.5. */
package internal.org.apache.http.entity.mime.content;

import java.io.File;

@SuppressWarnings("deprecation")
public class FileBody extends org.apache.http.entity.mime.content.FileBody implements ContentBody {

	public FileBody(File file, String mimeType) {
		super(file, mimeType);
	}
}
