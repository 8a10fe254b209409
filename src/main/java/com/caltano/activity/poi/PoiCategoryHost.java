/*
 * Lets PoiCategoryFragment read the city and the selected country code, and report a country
 * selection.
 */
package com.caltano.activity.poi;

public interface PoiCategoryHost
{
  public String getCity();
  
  public String getCountryCode();
  
  public void onCountrySelected(String countryName, String countryCode);
}
