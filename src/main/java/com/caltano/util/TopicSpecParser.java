/*
 * Converts one topic reference to and from a colon-separated spec: version 1, the topic id, the
 * point type, then an optional start picture id. On success parseTopicSpec replaces the list
 * contents with one GeoPlace and returns 1; otherwise it returns -1 and leaves the list unchanged.
 * formatTopicSpec writes the same layout back, defaulting the point type to 3.
 */
package com.caltano.util;

import com.caltano.business.model.GeoPlace;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public final class TopicSpecParser {

	public static int parseTopicSpec(String formatted, List<GeoPlace> outputTopics) {
		if (StringUtils.isBlank(formatted)) {
			return -1;
		}

		String[] formatParts = formatted.split(":");

		if (formatParts.length <= 0) {
			return -1;
		}

		// A non-numeric version or type throws NumberFormatException instead of returning -1.
		int formatVersion = Integer.parseInt(formatParts[0]);

		if (formatVersion != 1 || formatParts.length < 2) {
			return -1;
		}

		// Only the first comma-separated id is kept; "1:a,b" yields id a.
		String[] topicBids = formatParts[1].split(",");

		if (topicBids.length <= 0) {
			return -1;
		}

		String topicBid = topicBids[0];

		if (StringUtils.isBlank(topicBid)) {
			return -1;
		}

		GeoPlace topic = new GeoPlace();
		topic.setId(topicBid);
		topic.setPointType(Integer.valueOf(3));

		// A zero or negative type keeps the default of 3, so "1:a:0" gives type 3.
		if (formatParts.length > 2) {
			int pointType = Integer.parseInt(formatParts[2]);

			if (pointType > 0) {
				topic.setPointType(Integer.valueOf(pointType));
			}
		}

		if (formatParts.length > 3) {
			// Only the text before the first comma is stored as the page detail.
			String[] startFromPictureId = formatParts[3].split(",");

			if (startFromPictureId.length > 0) {
				topic.setPageDetail(startFromPictureId[0]);
			}
		}

		// Cleared only after every check passes, so a rejected spec leaves the list as it was.
		outputTopics.clear();
		outputTopics.add(topic);

		return 1;
	}

	public static String formatTopicSpec(GeoPlace topic) {
		String topicBid = topic.getId();
		if (StringUtils.isBlank(topicBid)) {
			return null;
		}

		int pointType = topic.getPointType();
		if (pointType <= 0) {
			pointType = 3;
		}

		//
		// format => 1:<topicBid>:<pointType>
		// format => 1:<topicBid>:<pointType>:<startFromPictureId>
		//
		StringBuffer buffer = new StringBuffer();

		buffer.append(1).append(":").append(topicBid).append(":").append(pointType);

		String startFromPictureId = topic.getPageDetail();
		if (StringUtils.isNotBlank(startFromPictureId)) {
			buffer.append(":").append(startFromPictureId);
		}

		return buffer.toString();
	}
}
