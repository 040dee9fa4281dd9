/*
 * Posts one score record to a web endpoint as a form and only logs the outcome. The constructor
 * keeps every field as text, and run builds the body, opens the connection to the chosen address,
 * writes the body and reads the status code. Nothing is returned or retried: a status other than
 * 200 and any exception, including a malformed address, each end in one error log line, so the
 * caller cannot tell whether the score arrived.
 */
package br.com.jalrotia.games.surfrock.util;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends one score to the online score server in a single form POST. Run it on its own thread.
 * The server's address is the "surfrock.scoreserver" system property, the studio's site by default.
 */
public class OnlineScore implements Runnable {

	private static final String DEFAULT_SERVER = "http://www.studio.example/surfrock/scores/send.php";

	private String idBeach;
	private String points;
	private String name;
	private String date;
	private boolean isLite;
	private String beachValidator;
	private String pointsValidator;
	private String nameValidator;
	private String dateValidator;

	public OnlineScore(String idBeach, String points, String name, String date, boolean isLite,
			String beachValidator, String pointsValidator, String nameValidator, String dateValidator) {
		this.idBeach = idBeach;
		this.points = points;
		this.name = name;
		this.date = date;
		this.isLite = isLite;
		this.beachValidator = beachValidator;
		this.pointsValidator = pointsValidator;
		this.nameValidator = nameValidator;
		this.dateValidator = dateValidator;
	}

	@Override
	public void run() {
		try {
			// Beach, points, name and date are URL-encoded as UTF-8, the lite flag becomes 1 or 0,
			// and the four validator fields are appended as given.
			String body = "id_beach=" + URLEncoder.encode(idBeach, "UTF-8")
					+ "&points=" + URLEncoder.encode(points, "UTF-8")
					+ "&name=" + URLEncoder.encode(name, "UTF-8")
					+ "&date=" + URLEncoder.encode(date, "UTF-8")
					+ "&lite=" + (isLite ? "1" : "0")
					+ "&beach_validator=" + beachValidator
					+ "&points_validator=" + pointsValidator
					+ "&name_validator=" + nameValidator
					+ "&date_validator=" + dateValidator;
			// The system property, when set, overrides the built-in address.
			URL url = new URL(System.getProperty("surfrock.scoreserver", DEFAULT_SERVER));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// getResponseCode blocks until the server answers, which is one reason run must stay
			// off the UI thread.
			int responseCode = connection.getResponseCode();
			connection.disconnect();
			// Any status other than 200 is logged with its code; the score is not sent again.
			if (responseCode != HttpURLConnection.HTTP_OK) {
				Log.e("OnlineScore", "Score server answered " + responseCode);
			}
		} catch (Exception e) {
			Log.e("OnlineScore", "Exception: " + e.getMessage());
		}
	}
}
