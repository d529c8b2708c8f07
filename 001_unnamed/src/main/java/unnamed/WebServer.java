/*
 * Small HTTP server on the device's host address, port 8080. The root path returns the stored HTML
 * body with closing tags appended, and two fixed stylesheet paths are streamed from the app
 * assets. Any other path is read as a file under rootDir, with a 404 page when nothing matches.
 */
package unnamed;

import com.evrovan.doraemonbox.AssistApplication;
import fi.iki.elonen.NanoHTTPD.Response.Status;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Web服务器类
 * 
 */
public class WebServer extends HttpServer {

	private String body;

	private String rootDir;

	public WebServer(String bodyStr, String root) {
		// The host address is looked up once, here, so the server stays on the address the device
		// had when it was built.
		super(TestUtils.getHostAddress(AssistApplication.getContext()), 8080);
		body = bodyStr;
		rootDir = root;
	}

	@Override
	public HttpResponse serve(HttpRequest req)
	{
		HttpResponse response;
		// Only the exact URI "/" gets the page; "/index.html" goes to the file lookup instead.
		if (req.getUri().equals("/"))
		{
			// body is stored without its closing tags, and they are appended on every request.
			response = newHtmlResponse(body + "</body></html>\n");
		} else
		{
			if (req.getUri().equals("/css/zerogrid.css"))
			{
				try
				{
					return newResponse(
							Status.OK,
							"text/css",
							AssistApplication
									.getContext()
									.getAssets()
									.open("css/zerogrid.css"));
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (req.getUri().equals("/css/style.css"))
			{
				try
				{
					return newResponse(
							Status.OK,
							"text/css",
							AssistApplication
									.getContext()
									.getAssets()
									.open("css/style.css"));
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}

			// files are only served from inside rootDir
			if (rootDir != null && !req.getUri().contains(".."))
			{
				try
				{
					// The path is rootDir plus the raw URI, so rootDir "/sdcard/x" and URI
					// "/a.png" give "/sdcard/x/a.png". Every file is sent as image/png whatever
					// its type. A stylesheet whose asset fails to open also reaches this lookup,
					// and a missing file falls through to the 404 page.
					return newResponse(
							Status.OK,
							"image/png",
							new FileInputStream(
									new File(
											rootDir + req.getUri())));
				} catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
			}
			response = newHtmlResponse("<html><body>404</body></html>\n");
		}
		return response;
	}
}
