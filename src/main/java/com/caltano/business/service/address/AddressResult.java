/*
 * Plain holder for one resolved address, with the joined address line and the locality summary
 * that AddressTask logs for each photo.
 */
package com.caltano.business.service.address;

public final class AddressResult {
	private String addressLine;
	private String locality;
	
	public final String getAddressLine() {
		return addressLine;
	}
	public final void setAddressLine(String addressLine) {
		this.addressLine = addressLine;
	}
	public final String getLocality() {
		return locality;
	}
	public final void setLocality(String locality) {
		this.locality = locality;
	}
}
