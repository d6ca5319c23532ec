/*
 * Looks up the trains between two stations on a given date by posting a search form to a railway
 * website and scraping the returned HTML into Trajet objects. searchTrains feeds the result of
 * query, which sends the POST and buffers a successful body in memory, into parseResult, which
 * walks each result table with Jsoup. Every call builds and shuts down its own HTTP client, so
 * calls share nothing but the constants.
 */
package com.brileto.sntfmobile.web;

import com.brileto.sntfmobile.model.SearchQuery;
import com.brileto.sntfmobile.model.Trajet;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SearcheTrain {

    /**
     * The railway.url system property, read once when the class loads, can point searches at
     * another page; otherwise this default is used.
     */
    private static final String BASE_URL = System.getProperty("railway.url", "http://www.sntf.dz/index.php");
    private static final String RESULT_SELECTOR = "table.sntf_trajet";
    /**
     * Milliseconds, applied both to opening the connection and to each wait for socket data, so a
     * silent server fails the request after ten seconds.
     */
    private static final int TIMEOUT = 10000;

    private InputStream query(SearchQuery searchQuery) {
        if (searchQuery == null)
            return null;

        InputStream result = null;

        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT);

        // A fresh client per call, closed in the finally block below, so no connections outlive a
        // search.
        HttpClient httpClient = new DefaultHttpClient(httpParameters);
        HttpPost httpPost = new HttpPost(BASE_URL);

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // Station codes and the date go out exactly as the query holds them, without checks or
        // formatting.
        nameValuePairs.add(new BasicNameValuePair("gd", searchQuery.getGareDepart()));
        nameValuePairs.add(new BasicNameValuePair("ga", searchQuery.getGareArrivee()));
        nameValuePairs.add(new BasicNameValuePair("dd", searchQuery.getDateDepart()));
        // The window from 0000 to 2359 asks for the whole day; option, view and lang pick the
        // site's train search in French.
        nameValuePairs.add(new BasicNameValuePair("h1", "0000"));
        nameValuePairs.add(new BasicNameValuePair("h2", "2359"));
        nameValuePairs.add(new BasicNameValuePair("option", "com_sntf"));
        nameValuePairs.add(new BasicNameValuePair("view", "train"));
        nameValuePairs.add(new BasicNameValuePair("lang", "fr"));

        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            // Only a 200 response yields a stream, read whole here; any other status, and any
            // exception caught below, leaves the result null, which searchTrains passes on.
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                result = new ByteArrayInputStream(EntityUtils.toByteArray(httpResponse.getEntity()));
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            // TODO Handle UnsupportedEncondingException
        } catch (ClientProtocolException clientProtocolException) {
            // TODO Handle ClientProtocolException
        } catch (IOException ioException) {
            // TODO Handle IOException;
        } finally {
            // Runs on success and failure alike; the body was already copied into a byte array, so
            // the returned stream stays readable after shutdown.
            httpClient.getConnectionManager().shutdown();
        }

        return result;
    }

    private List<Trajet> parseResult(InputStream inputStream) {
        if (inputStream == null)
            return null;

        List<Trajet> result = null;

        try {
            // The bytes are decoded as UTF-8 whatever charset the response declares; the empty
            // base URI leaves relative links unresolved.
            Document document = Jsoup.parse(inputStream, "utf-8", "");
            Elements tables = document.select(RESULT_SELECTOR);
            // No result table means no train: an empty list, while null stays for a failed
            // request or read.
            result = new ArrayList<>();
            if (tables.size() > 0) {

                for (Element table : tables) {
                    // This selector also matches rows of any table nested inside this one, which
                    // shifts the index used next.
                    Elements rows = table.select("tr");
                    // Only the third row found, index 2, is read, so each matching table adds at
                    // most one Trajet.
                    Element row = rows.get(2);
                    if (row != null) {
                        Trajet trajet = new Trajet();

                        // Cells are read by position, so the first six children of the row must be
                        // train number, type, departure station, departure time, arrival station
                        // and arrival time, in that order.
                        trajet.setNumeroTrain(row.child(0).text());
                        trajet.setTypeTrain(row.child(1).text());
                        trajet.setGareDepart(row.child(2).text());
                        trajet.setHeureDepart(row.child(3).text());
                        trajet.setGareArrivee(row.child(4).text());
                        trajet.setHeureArrivee(row.child(5).text());

                        result.add(trajet);
                    }
                }
            }
        } catch (IOException e) {
            // TODO Handle IOException
        }

        return result;
    }

    public List<Trajet> searchTrains(SearchQuery searchQuery) {
        // A null stream from a failed query passes straight through, so this yields null.
        return parseResult(query(searchQuery));
    }
}
