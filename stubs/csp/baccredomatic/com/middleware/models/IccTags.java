// Stand-in for the BAC Credomatic pin pad middleware (csp.baccredomatic): an EMV tag of the merchant configuration
package csp.baccredomatic.com.middleware.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IccTags {
  @JsonProperty("Id")
  private String id;
  @JsonProperty("Label")
  private String label;
  @JsonProperty("Type")
  private String type;

  public String getId() { return id; }
  public String getLabel() { return label; }
  public String getType() { return type; }
}
