/* Stand-in for the repackaged httpmime that the app imports: hands on to httpmime 4.5. */
package internal.org.apache.http.entity.mime;

@SuppressWarnings("deprecation")
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
}
