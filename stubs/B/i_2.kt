// Stands in for the futures library's completer handed to CameraX.
package B

class i_2
