// Stands in for the HTTP library's request body.
package V2

class i6
