/* Stand-in for the repackaged httpmime that the app imports: hands on to httpmime 4.5. */
package internal.org.apache.http.entity.mime.content;

public interface ContentBody extends org.apache.http.entity.mime.content.ContentBody {
}
