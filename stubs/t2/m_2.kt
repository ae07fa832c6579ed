// Stands in for the work library's task executor.
package t2

interface m_2
