/* Part of the stand-in server (see CoachServer): the fields and files of one request. */
package server;

import com.sun.net.httpserver.HttpExchange;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.RequestContext;
import org.apache.commons.fileupload.util.Streams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

class Form {
	final Map<String, String> fields = new HashMap<String, String>();
	/** Uploaded files by field name: the name each is stored under in the upload folder. */
	final Map<String, String> files = new HashMap<String, String>();

	String get(String name) {
		String value = fields.get(name);
		return value == null ? "" : value;
	}

	int getInt(String name, int otherwise) {
		try {
			return Integer.parseInt(get(name).trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	static Form read(final HttpExchange exchange, File uploads) throws IOException {
		Form form = new Form();
		addPairs(form, exchange.getRequestURI().getRawQuery());
		final String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/")) {
			try {
				FileItemIterator items = new FileUpload().getItemIterator(new RequestContext() {
					public String getCharacterEncoding() {
						return "UTF-8";
					}

					public String getContentType() {
						return type;
					}

					public int getContentLength() {
						return -1;
					}

					public InputStream getInputStream() {
						return exchange.getRequestBody();
					}
				});
				while (items.hasNext()) {
					FileItemStream item = items.next();
					if (item.isFormField()) {
						form.fields.put(item.getFieldName(), Streams.asString(item.openStream(), "UTF-8"));
					} else {
						String name = UUID.randomUUID().toString().replace("-", "") + extension(item.getName());
						Files.copy(item.openStream(), new File(uploads, name).toPath());
						form.files.put(item.getFieldName(), name);
					}
				}
			} catch (FileUploadException e) {
				throw new IOException(e);
			}
		} else {
			Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
			addPairs(form, scanner.hasNext() ? scanner.next() : null);
		}
		return form;
	}

	private static String extension(String fileName) {
		int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
		return dot < 0 ? "" : fileName.substring(dot);
	}

	private static void addPairs(Form form, String text) throws UnsupportedEncodingException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8.name()),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name()));
			}
		}
	}
}
