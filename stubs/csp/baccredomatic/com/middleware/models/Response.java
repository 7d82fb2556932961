// Stand-in for the BAC Credomatic pin pad middleware (csp.baccredomatic): result of a middleware step
package csp.baccredomatic.com.middleware.models;

public class Response {
  private boolean wasSuccess;
  private String message;
  private EMVStreamResponse emvStreamResponse;
  private byte[] bufferResponse;
  private Object attachment;

  public Response() {}

  public Response(boolean wasSuccess) { this.wasSuccess = wasSuccess; }

  public boolean getWasSuccess() { return wasSuccess; }
  public void setWasSuccess(boolean wasSuccess) { this.wasSuccess = wasSuccess; }
  public String getMessage() { return message; }
  public void setMessage(String message) { this.message = message; }
  public void setMessage(LogAcople log) { this.message = log == null ? null : log.getMessage(); }
  public EMVStreamResponse getEmvStreamResponse() { return emvStreamResponse; }
  public void setEmvStreamResponse(EMVStreamResponse emvStreamResponse) { this.emvStreamResponse = emvStreamResponse; }
  public byte[] getBufferResponse() { return bufferResponse; }
  public void setBufferResponse(byte[] bufferResponse) { this.bufferResponse = bufferResponse; }
  public Object getAttachment() { return attachment; }
}
