package app.map;

public interface  MapLayerListener
{
 public void onCountrySelected(CountryData data, int id, int touchX);
};
