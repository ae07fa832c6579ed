// Stands in for coroutines library job types handed to CameraX.
package s5

class w
class q_2
class h0_2
